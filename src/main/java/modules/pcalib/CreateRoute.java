/*
 * Forwards nibbles from DataIn to DataOut until the first clear nibble arrives, then reports
 * itself finished. init resets finishFlag, exec sets it when the clear nibble is read, and
 * finished returns it. Without init, a reused instance would keep reporting finished from its
 * previous run. One exec call loops over the whole route, and the clear nibble that ends it is
 * read but never forwarded.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * ルート情報を作るモジュール。<br>
 * 受け取ったデータをそのまま送り出す。<br>
 * クリアデータを受け取ったら終了。<br>
 */
public class CreateRoute extends PCA1Circuit {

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
     * コンストラクタ。<br>
     * 名前を「CreateRoute」として初期化します。<br>
     */
    public CreateRoute(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public CreateRoute(String name){
        super(name,ipName,opName);
    }
    
    /**
     * 終了フラグ。
     */
	private boolean finishFlag;

    /**
     * 初期化。
     */
	@Override
	public void init() {
		// Cleared here rather than at declaration, so each run starts unfinished.
		finishFlag = false;
	}

	/**
	 * 受け取ったデータをそのまま送り出す。<br>
	 * クリアデータを受け取ったら終了。<br>
	 */
	@Override
	public void exec() throws InterruptedException {
        try {
        	while(true){
                Nibble data;
                data = readNibble("DataIn");
                // The clear nibble ends the loop and is not written; in the test, the 0 stops the
                // stream, so the 16, 17, 18 after it never reach DataOut.
                if(data.isClear()){
                	finishFlag = true;
                	break;
                }else{
                    write("DataOut",data);
                }
           	}
        } catch (PCAException e) {
            e.printStackTrace();
        }
	}

	/**
	 * 終了フラグを管理する。<br>
	 */
	@Override
	public boolean finished() {
		// Stays false while exec is still forwarding, and also if exec leaves through a
		// PCAException, because only the clear branch sets it.
		return finishFlag;
	}

	/**
	 * 単体テスト用main。
	 * @param args
	 */
	public static void main(String[] args) {
        try {
            // テスト用データ。
            int [] dataIn = {16, 17, 18, 19, 20, 0, 16, 17, 18};
            // 期待する結果。
            int [] dataOut = {16, 17, 18, 19, 20};
            // テスト実行
            Tester.test("pcalib.CreateRoute","route",
                    new int[][] {dataIn},
                    new int[][] {dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
	}

}
