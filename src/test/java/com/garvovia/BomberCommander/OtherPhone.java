package com.garvovia.BomberCommander;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import com.garvovia.BomberCommander.Serialization.SerialCommand;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * The other phone of a head-to-head test, played through the app's own messages over the pipes of
 * Robolectric's Bluetooth socket. One long-lived thread writes and one reads, as a phone's
 * connection would: a pipe fails a read once the thread that last wrote it has ended.
 */
final class OtherPhone {

	/**
	 * All writes run on this one long-lived thread, since the pipe fails the app's reads once the
	 * thread that last wrote to it has ended.
	 */
	private final ExecutorService mWriter = Executors.newSingleThreadExecutor(r -> daemon(r, "other phone writer"));
	private final BlockingQueue<Object> mReceived = new LinkedBlockingQueue<Object>();
	private volatile Function<Object, Object> mAnswer = message -> null;
	private ObjectOutputStream mOut;

	OtherPhone(BluetoothSocket socket) {
		call(() -> {
			// The stream header is written and flushed at once so the app's ObjectInputStream
			// constructor, which reads that header, can finish.
			mOut = new ObjectOutputStream(shadowOf(socket).getInputStreamFeeder());
			mOut.flush();
			return null;
		});
		// The app's writing thread may not be running yet or may have ended between messages;
		// Patient waits instead of failing.
		InputStream fromApp = new Patient(shadowOf(socket).getOutputStreamSink());
		daemon(() -> {
			try {
				// This constructor blocks until the app writes its own header, so it runs on the
				// reader thread, not in the OtherPhone constructor.
				ObjectInputStream in = new ObjectInputStream(fromApp);
				while (true) {
					Object message = in.readObject();
					// Recorded before the answer runs; an exception from the answer ends this
					// reader just as a closed stream does.
					mReceived.add(message);
					Object reply = mAnswer.apply(message);
					if (reply != null) {
						send(reply);
					}
				}
			} catch (Exception e) {
				// The app closed its end.
			}
		}, "other phone reader").start();
	}

	/** Replies to each message the app sends with what answer returns, if anything. */
	void answer(Function<Object, Object> answer) {
		mAnswer = answer;
	}

	void send(Object message) {
		call(() -> {
			mOut.writeObject(message);
			mOut.flush();
			return null;
		});
	}

	/** The next message of the given command type, skipping others; null after millis. */
	@SuppressWarnings("unchecked")
	<T extends SerialCommand> T next(SerialCommand.CommandType type, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Runs the app's posted main-thread work so its replies can be produced; messages of
			// other types are dropped.
			ShadowLooper.idleMainLooper();
			Object message = mReceived.poll();
			if (message == null) {
				GamePlay.pause(20);
			} else if (message instanceof SerialCommand && ((SerialCommand) message).getCommandType() == type) {
				return (T) message;
			}
		}
		return null;
	}

	private void call(Callable<Void> write) {
		try {
			// Waits at most 10 seconds; a failed or late write fails the test.
			mWriter.submit(write).get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static Thread daemon(Runnable r, String name) {
		Thread thread = new Thread(r, name);
		// Daemon threads so a reader still blocked on the pipe does not keep the JVM alive after
		// the tests.
		thread.setDaemon(true);
		return thread;
	}

	/** Idles the main looper until condition holds; false after millis. */
	static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			GamePlay.pause(20);
		}
		return false;
	}

	/** Clears the connection that the Bluetooth screens keep in static fields, as a fresh start of the app would. */
	static void forgetConnections() {
		for (Class<?> c : new Class<?>[] { BluetoothActivity.class, HostActivity.class, ConnectActivity.class }) {
			for (Field field : c.getDeclaredFields()) {
				// Constants stay; only static non-final fields are reset.
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					try {
						field.setAccessible(true);
						field.set(null, null);
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
	}

	/** A pipe end that waits, instead of failing, while no live thread writes to it. */
	private static final class Patient extends InputStream {
		private final InputStream mPipe;

		Patient(InputStream pipe) {
			mPipe = pipe;
		}

		@Override
		public int read() throws IOException {
			byte[] one = new byte[1];
			// Returns the byte as 0 to 255, so a 0xFF byte is not mistaken for end of stream (-1).
			return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			while (true) {
				try {
					return mPipe.read(b, off, len);
				} catch (IOException e) {
					// These are the pipe's errors for a missing writer thread; any other
					// IOException still propagates, and the wait has no time limit.
					if (!"Write end dead".equals(e.getMessage()) && !"Pipe broken".equals(e.getMessage())) {
						throw e;
					}
					GamePlay.pause(10);
				}
			}
		}

		@Override
		public int available() throws IOException {
			// Passed through so callers checking for buffered bytes see the pipe's real count.
			return mPipe.available();
		}
	}
}
