package com.guo.android_extend.java;

/*
 * Stand-in for android_extend's AbsLoop, which no registry serves. Written from FaceEngineManager's
 * FaceThread: a thread that runs setup(), then loop() again and again until shutdown(), then over().
 */
public abstract class AbsLoop extends Thread {
    private volatile boolean running = true;

    public abstract void setup();

    public abstract void loop();

    public abstract void over();

    @Override
    public void run() {
        setup();
        while (running) {
            loop();
        }
        over();
    }

    /** Ends the loop after the round in progress and waits for the thread to finish. */
    public void shutdown() {
        running = false;
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
