// Stand-in for JMSL's scheduler, written for this project from its calls: a thread that runs
// events in time order, each JMSL.clock's advance before its time, until it is stopped.
package com.softsynth.jmsl;

import java.util.Comparator;
import java.util.PriorityQueue;

public class EventScheduler {
	private record Event(double time, long order, Runnable action) {
	}

	private final PriorityQueue<Event> events = new PriorityQueue<>(
			Comparator.comparingDouble(Event::time).thenComparingLong(Event::order));
	private long order;
	private Thread thread;

	public synchronized void start() {
		thread = new Thread(this::run, "JMSL scheduler");
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stop() {
		thread = null;
		events.clear();
		notifyAll();
	}

	synchronized void schedule(double time, Runnable action) {
		events.add(new Event(time, order++, action));
		notifyAll();
	}

	private void run() {
		while (true) {
			Event event;
			synchronized (this) {
				try {
					while (thread == Thread.currentThread() && !isDue(events.peek())) {
						Event next = events.peek();
						wait(next == null ? 0 : Math.max(1, (long) ((next.time() - dueTime()) * 1000)));
					}
				} catch (InterruptedException e) {
					return;
				}
				if (thread != Thread.currentThread()) {
					return;
				}
				event = events.poll();
			}
			event.action().run();
		}
	}

	private static double dueTime() {
		return JMSL.now() + JMSL.clock.getAdvance();
	}

	private static boolean isDue(Event event) {
		return event != null && event.time() <= dueTime();
	}
}
