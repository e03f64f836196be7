/*
 * Repeats each data nibble read from DataIn four times on DataOut, handling one nibble per call of
 * exec, and drops any nibble that is not data. The two constructors differ only in whether a name
 * is passed; both use the same one-in, one-out port layout. main runs the module through Tester
 * against a fixed input and its expected output.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * データを複製するモジュール。<br>
 * 数字データNは、その数字データNが<br>
 * 4つ並んだデータになる。<br>
 */
public class Copy extends PCA1Circuit {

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
     * 繰り返し係数。
     */
    public static final int number = 4;

    /**
     * コンストラクタ。<br>
     * 名前を「Copy」として初期化します。<br>
     */
    public Copy(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public Copy(String name){
        super(name,ipName,opName);
    }

    /**
     * データを4回複製する。
     */
    @Override
    public void exec() throws InterruptedException {
        try {
            Nibble data;
            data = readNibble("DataIn");
            // Non-data nibbles are read and produce nothing; in the test, the trailing 0 yields no
            // output at all.
            if(data.isData()){
                // number fixes the copy count, so input 16 gives 16, 16, 16, 16 before the next
                // nibble is read.
                for(int i = 0 ; i < number ; i++){
                    writeNibble("DataOut",data);
                }
            }
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }

    /**
     * 単体テスト用main。
     * @param args
     */
    public static void main(String[] args) {
        // PCAException is only printed here, so main returns normally even if the test cannot be
        // set up.
        try {
            // テスト用データ。
            int [] dataIn = {16, 17, 0};
            // 期待する結果。
            int [] dataOut = {16, 16, 16, 16, 17, 17, 17, 17};
            // テスト実行
            Tester.test("pcalib.Copy","copy",
                    new int[][] {dataIn},
                    new int[][] {dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }
}
