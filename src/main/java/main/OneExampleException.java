package main;

/**
 * Thrown by predict when the log to predict holds more than one case.
 */
public class OneExampleException extends Exception {

  private static final long serialVersionUID = 1L;
}
