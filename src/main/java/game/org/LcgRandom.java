package game.org;

/**
 * Linear congruential pseudorandom number generator.
 */
public class LcgRandom
{
	private long seed;
	
	// LCG multiplier
	private static final long MULTIPLIER = 25214903917L; // 0x5DEECE66DL
	// LCG increment
	private static final long INCREMENT = 11L; // 0xBL
	
	private static final long MASK = (1L << 48) - 1; // 0xFFFFFFFFFFFFL
	
	/** Default constructor, uses system time as seed. */
	public LcgRandom() {
		this(System.currentTimeMillis());
	}
	
	/** Seed-based 64-bit constructor */
	public LcgRandom(long seed) {
		setSeed(seed);
	}
	
	/** Set the seed */
	public synchronized void setSeed(long seed) {
		// XORs the seed with the multiplier and keeps 48 bits, following the java.util.Random
		// scheme.
		this.seed = (seed ^ MULTIPLIER) & MASK;
	}
	
	/** Generate the next number. Used internally for generating an integer's bits. */
	protected synchronized int next(int bits) {
		// Uses 48-bit LCG state and returns the top bits of the state. For example, next(32) gives
		// bits 47 to 16.
		seed = (seed * MULTIPLIER + INCREMENT) & MASK;
		return (int) (seed >>> 48 - bits);
	}

	/** Generate a random int over the full int range. */
	public int nextInt() {
		return next(32);
	}

	/** Constrain random int to the [0,number) range. */
	public int nextIntBounded(int bound) {
		// bound must be positive. 31 random bits, read as a fraction of 2^31, are scaled to
		// [0, bound).
		long randomBits = (long) next(31) * bound;
		
		// keep the whole part of the scaled fraction
		return (int) (randomBits >> 31);
	}

	/**
	 * Generate a random long using next.
	 */
	public long nextLong() {
		return ((long) next(32) << 32) + next(32);
	}

}
