package unnamed;

/** Singleton holding the main window reference and the thread that shows news messages. */
public final class NewsService {

	/**
	 * Created lazily on first getInstance call; the thread is created with it but started by the
	 * main window.
	 */
	private static NewsService instance = null;
	public MainRef mainRef;
	public Thread newsThread = new NewsThread(this);

	private NewsService() {
		newsThread.setName("NewsThread");
	}

	public static synchronized NewsService getInstance() {
		if (instance == null) {
			instance = new NewsService();
		}
		return instance;
	}
}
