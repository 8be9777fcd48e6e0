package laser.littlejil.analysis.verification.flavers.zdd;

public class PrimeUtil {
	/**
	 * The smallest prime greater than or equal to n (2 for n below 2).
	 */
	public int primeGte(int n) {
		int p = Math.max(n, 2);
		while (!isPrime(p)) {
			p++;
		}
		return p;
	}

	private boolean isPrime(int n) {
		for (int d = 2; (long) d * d <= n; d++) {
			if (n % d == 0) {
				return false;
			}
		}
		return true;
	}
}
