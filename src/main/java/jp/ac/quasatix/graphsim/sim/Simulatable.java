package jp.ac.quasatix.graphsim.sim;

/**
 * シミュレーターユニットを表します。このインターフェースは、簡単にシミュレーション
 * 動作する機能を表します。
 * 
 */
public interface Simulatable {
	
}
