/*
 * Declares an empty marker interface for graph-simulation listeners, with no methods.
 */
package jp.ac.quasatix.graphsim;


public interface GraphSimListener {
}
