package app.display.cutout.core.task;

// A unit of background work; run() does loadFromFile().
public abstract class Task implements Runnable {

    public abstract void loadFromFile();

    @Override
    public void run() {
        loadFromFile();
    }
}
