/*
 * Checks a module against expected input and output streams. The module is placed in a fresh
 * composite, with each input port fed by a Maker carrying one row of inputs and each output port
 * connected to an Eater expecting one row of outputs. The composite runs for one second. The
 * result is true if any Eater saw a mismatch, any Eater has not received its full stream, or any
 * channel still holds data.
 */
package jp.ac.quasatix.graphsim.test;

import java.util.Iterator;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.Channel;
import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.node.Module;
import jp.ac.quasatix.graphsim.pca.PCACircuitBuilder;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunner;

/**
 * テスト用のクラスです。
 * MakerやEaterを使って、モジュールの動作を確認します。
 * 
 */
public class Tester {

	/**
	 * Builds the module from klass, runs the same check and prints name with OK or NG.
	 */
	public static boolean test(String klass, String name, int[][] inputs, int[][] outputs) throws PCAException {
		boolean flag = test(PCACircuitBuilder.build(klass), inputs, outputs);
		// true means a problem was found, so true prints NG.
		System.out.println(name + ": " + (flag ? "NG" : "OK"));
		return flag;
	}

	/**
	 * 入力を指定して、期待出力を動作確認し、正常にテストが通るかどうかを調べます
	 */
	public static boolean test(Module testModule, int[][] inputs, int[][] outputs) throws PCAException {
		boolean flag = false;
		
		try {
			// 実テストモジュール定義
			CompositeModule module = new DefaultCompositeModule();
			// The runner reads the composite's children only when started, so modules created
			// below before startSimulation are all run.
			ModuleRunner runner = new DefaultCompositeModuleRunner(module);
			module.createModule("test-module", testModule);
			
			// 入出力モジュールを定義
			Module[] inputModule = new Module[testModule.getInputPortNumber()];
			// Rows of inputs and outputs are indexed by port number, so each array needs at least
			// as many rows as the module has ports.
			Module[] outputModule = new Module[testModule.getOutputPortNumber()];
			
			// 入力モジュール定義
			for (int i=0; i < testModule.getInputPortNumber(); i++) {
				inputModule[i] = new Maker();
				inputModule[i].setProperty("stream", inputs[i]);
				module.createModule("inp"+i, inputModule[i]);
				// Connects this Maker's DataOut to the i-th input port of the module under test.
				module.createChannel("chi"+i, "inp"+i, "DataOut", "test-module", testModule.getInputPortName(i));
			}
			
			// 出力モジュール定義
			for (int i=0; i < testModule.getOutputPortNumber(); i++) {
				outputModule[i] = new Eater();
				outputModule[i].setProperty("stream", outputs[i]);
				module.createModule("oup"+i, outputModule[i]);
				module.createChannel("cho"+i, "test-module", testModule.getOutputPortName(i), "oup"+i, "DataIn");
			}
			
			// シミュレーション開始
			runner.startSimulation();
			
			// とりあえずしばらく待つ
			Thread.sleep(1000L);
			
			// シミュレーション結果を検査する
			for (int i=0; i < outputModule.length; i++) {
				// True if any value reaching this output differed from the expected row.
				flag |= ((Eater)(outputModule[i])).isDifferent();
				// An Eater that is still unfinished after the wait fails the test; for example, 3
				// expected values with only 2 received.
				flag |= (! ((Eater)(outputModule[i])).finished());
			}
			
			// チャネルに未処理のデータが残っていないかをテストする
			Iterator ite = module.channelIterator();
			while (ite.hasNext()) {
				Channel ch = module.getChannel((String)(ite.next()));
				// Data left unread in any channel, for example extra outputs, also counts as a
				// failure.
				flag |= (ch.getBufferSize() > 0);
			}
			runner.stopSimulation();
		} catch (InterruptedException ie) {
			// An interrupt during the wait returns the initial false, before any check has run.
			return flag;
		}
		
		// 問題が見つかればtrueを返す
		return flag;
	}

}
