/*
 * Defines a checked exception type that carries no message or cause.
 */
package jp.ac.quasatix.graphsim;

public class PCAException extends Exception
{
    public PCAException() {};

}
