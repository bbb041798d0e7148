package game.org;

import app.ui.TextEditor;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Singleton form that edits a TextEditor's text in a native MIDP TextField.
 */
public class TextInputForm extends Form implements CommandListener {

        private static TextInputForm instance = null;
        private static TextField textField = null;
        private static Command okCommand;
        private static Command cancelCommand;

        /** Editor currently being input via this form. */
        public static TextEditor target;

        private TextInputForm() {
                super("");
                okCommand = new Command("OK", Command.SCREEN, 1);
                cancelCommand = new Command("Cancel", Command.SCREEN, 2);
                addCommand(okCommand);
                addCommand(cancelCommand);
                setCommandListener(this);
        }

        /**
         * Opens a text-input form for the given TextEditor with constraints.
         */
        public static void show(TextEditor editor) {
                // There is a single shared form. Its commands are created once, in the private
                // constructor.
                if(instance == null) {
                        instance = new TextInputForm();
                }
                target = editor;
                int flags = 0;
                if(target.masked) {
                        flags |= TextField.PASSWORD;
                }

                // Removes the previous field so that only one TextField is ever on the form.
                if(textField != null) {
                        instance.deleteAll();
                }

                // The field is pre-filled with the editor's text. TextField throws if that text is
                // longer than maxLength or if maxLength is not positive.
                textField = new TextField("", target.text.toString(), target.maxLength, flags);
                instance.append(textField);
                AppState.display.setCurrent(instance);
        }

        /**
         * On OK copies the entered text into the editor; both commands return to the game canvas.
         */
public void commandAction(Command cmd, Displayable item)
{
        // Only OK replaces the editor text and moves its cursor to 0. Cancel leaves the editor
        // unchanged.
        if (cmd == okCommand)
        {
                target.text.setLength(0);
                target.cursor = 0;
                target.text.append(textField.getString());
        }
        AppState.display.setCurrent(AppState.gameCanvas);
}
}
