package common.lib;

/**
 * One alive flag per server slot of MaintThread. getAlive hands out the active slots in turn.
 */
public class AuxList {
	private boolean[] alive;
	private int next = 0;

	public AuxList(int n) {
		alive = new boolean[n];
	}

	public synchronized void erase(int i) {
		alive[i] = false;
	}

	public synchronized void active(int i) {
		alive[i] = true;
	}

	public synchronized boolean isActive(int i) {
		return alive[i];
	}

	/**
	 * The next active slot after the one handed out last, or -1 when no slot is active.
	 */
	public synchronized int getAlive() {
		for (int k = 0; k < alive.length; k++) {
			int i = (next + k) % alive.length;
			if (alive[i]) {
				next = i + 1;
				return i;
			}
		}
		return -1;
	}
}
