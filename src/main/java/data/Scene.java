package data;

/**
 * A scene event; its name and equality include the scene id, and it records whether the scene went
 * ok.
 */
class Scene extends Event {

	private static final long serialVersionUID = 1L;
	private String idScene;
	private boolean status = true;

	Scene(String name, int index, long time, long duration, String idScene, boolean status) {
		super(name, index, time, duration);
		this.idScene = idScene;
		this.status = status;
	}

	public String toString() {
		return super.toString() + "_" + idScene + "_" + status;
	}

	String getName() {
		return super.getName() + idScene;
	}

	boolean getStatus() {
		return status;
	}


	int getStatusIndex() {
		// For index 2, status true maps to slot 3 and false maps to slot 4, matching
		// toActivityStatusSchema's true and false columns.
		if (status)
			return super.getIndex() * 2 - 1;
		else
			return super.getIndex() * 2;
	}
}
