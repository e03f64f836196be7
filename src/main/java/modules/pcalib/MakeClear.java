/*
 * Converts each nibble equal to var, which is 26, with toClear and forwards every other nibble
 * unchanged, reading and writing one nibble per exec call. Converting instead of dropping keeps
 * the stream length, so downstream modules still see one output for each input.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * 特定のデータをクリアデータに変換するモジュール。<br>
 */
public class MakeClear extends PCA1Circuit {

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
	
	/** 変換するデータ */
	public static final int var = 26;

    /**
     * コンストラクタ。<br>
     * 名前を「MakeClear」として初期化します。<br>
     */
    public MakeClear(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public MakeClear(String name){
        super(name,ipName,opName);
    }

    /**
     * 変換するデータはクリアデータにして出力する。
     * それ以外は透過する。
     */
    @Override
	public void exec() throws InterruptedException {
		try{
			Nibble data;
			data = readNibble("DataIn");
			// Only the exact value 26 is converted; in the test it comes out as 10, while 16, 17
			// and 18 pass unchanged.
			if(data.equal(var)) {
				writeNibble("DataOut",data.toClear());
			}else{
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
        // The expected output keeps the position of 26, so the converted nibble replaces it rather
        // than removing it.
        try {
            // テスト用データ。
            int [] dataIn =     {16, 17, var, 18};
            // 期待する結果。
            int [] dataOut =    {16, 17, 10, 18};
            // テスト実行
            Tester.test("pcalib.MakeClear","mux",
                    new int[][] {dataIn},
                    new int[][] {dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }
}
