/*
 * Groups DataIn nibbles in fours, writing the first three of each group to DataOut unchanged and
 * the fourth converted with toClear. Each exec call handles exactly one group, so group boundaries
 * depend only on how many nibbles have been read since the first call.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * 数字データの並びの最後のデータをクリアデータにして送出するモジュール。<br>
 */
public class LastClear extends PCA1Circuit {


    /**
     * 入力PCAポート名。<br>
     * 「DataIn」<br>
     */
    public static final String [] ipName = {"DataIn"};
    /**
     * 出力PCAポート名。<br>
     * 「DataOut」<br>
     */
    public static final String [] opName = {"DataOut"};
	/**
	 * 数字データが並ぶ数。
	 */
	public static final int number = 4;

    /**
     * コンストラクタ。<br>
     * 名前を「LastClear」として初期化します。<br>
     */
    public LastClear(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public LastClear(String name){
        super(name,ipName,opName);
    }

    /**
     * 最初の3つのデータはそのまま送出し、
     * 4つ目のデータをクリアデータにして送出する。
     */
    @Override
    public void exec() throws InterruptedException {
        try {
        	Nibble data;
        	// number - 1 passes on the first three nibbles of the group, since number is 4.
        	for (int i = 0; i<number-1 ; i++) {
        		data = readNibble("DataIn");
				writeNibble("DataOut", data);        		
        	}
        	data = readNibble("DataIn");
			// Only the last nibble of the group is converted; in the test, 19 becomes 3.
			writeNibble("DataOut", data.toClear());
			return;
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Runs the module on a seven-nibble input; 20, 21 and 0 come out unchanged because they are
     * the first three of the second group, which the input never completes.
     */
    public static void main(String[] args) {
        try {
            // テスト用データ。
            int [] dataIn =     {16, 17, 18, 19, 20, 21, 0};
            // 期待する結果。
            int [] dataOut =    {16, 17, 18, 3, 20, 21, 0};
            // テスト実行
            Tester.test("pcalib.LastClear","mux",
                    new int[][] {dataIn},
                    new int[][] {dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }
}
