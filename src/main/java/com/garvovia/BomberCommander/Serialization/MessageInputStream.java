package com.garvovia.BomberCommander.Serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the messages of the other phone. Only the game's own classes and the few Java classes
 * that they hold (the frame's map and lists, its Integer keys and the enums) are built; any other
 * class stops the stream before an object of it is made.
 */
public class MessageInputStream extends ObjectInputStream {

	/**
	 * Names must match exactly, so subclasses of these types are refused. Number and Enum are
	 * listed because reading an Integer or an enum also resolves its superclass descriptor.
	 */
	private static final List<String> JAVA_CLASSES = Arrays.asList("java.lang.Enum", "java.lang.Number",
			"java.lang.Integer", "java.util.ArrayList", "java.util.HashMap");

	public MessageInputStream(InputStream in) throws IOException {
		super(in);
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String name = desc.getName();
		// The check runs before super.resolveClass loads anything, so a refused name never reaches
		// object creation. The trailing dot keeps a longer package name with the same start out.
		if (!name.startsWith("com.garvovia.BomberCommander.") && !JAVA_CLASSES.contains(name)) {
			throw new InvalidClassException(name, "not a game message");
		}
		return super.resolveClass(desc);
	}
}
