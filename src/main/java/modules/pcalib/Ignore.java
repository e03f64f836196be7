/*
 * Drops every nibble equal to var, which is 26, and forwards all others from DataIn to DataOut
 * unchanged, handling one nibble per exec call. Nothing is buffered, so the remaining nibbles keep
 * their order.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * 特定のデータを無視するモジュール。<br>
 */
public class Ignore extends PCA1Circuit {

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
	
	/** 無視するデータ */
	public static final int var = 26;

    /**
     * コンストラクタ。<br>
     * 名前を「Ignore」として初期化します。<br>
     */
    public Ignore(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public Ignore(String name){
        super(name,ipName,opName);
    }

    /**
     * 無視するデータ以外は透過する。
     */
    @Override
	public void exec() throws InterruptedException {
		try{
			Nibble data;
			data = readNibble("DataIn");
			// Only the exact value 26 is dropped; in the test, both 26 entries vanish and the
			// closing 0 still passes through.
			if(!data.equal(var)){
				writeNibble("DataOut",data);
			}
			return;
		} catch(PCAException e){
			e.printStackTrace();
		}
	}

    /**
     * 単体テスト用main。
     * @param args
     */
    public static void main(String[] args) {
        // The expected output is the input with the two var entries removed and nothing else
        // changed.
        try {
            // テスト用データ。
            int [] dataIn =     {16, 17, var, 19, 
                                    20, var, 0};
            // 期待する結果。
            int [] dataOut =    {16, 17, 19, 20, 0};
            // テスト実行
            Tester.test("pcalib.Ignore","mux",
                    new int[][] {dataIn},
                    new int[][] {dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }
}
