package app.melridor

/**
 * An action the writer takes on a novel's content, handed to a [ContentActionListener]. Each kind
 * of action is a class implementing this.
 */
interface ContentAction
