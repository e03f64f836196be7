/*
 * Maps each direction nibble read from DataIn to its opposite direction and passes every other
 * nibble through unchanged, handling one nibble per exec call. The switch compares the raw value
 * with the Nibble direction constants and replaces the nibble with the matching Nibble constant.
 * Exactly one nibble is written for each nibble read. main checks both directions of each swap and
 * the pass-through case.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * 方向データを反転させるモジュール。<br>
 * 非方向データはそのまま素通し。<br>
 */
public class DirInverse extends PCA1Circuit {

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
     * 名前を「DirInverse」として初期化します。<br>
     */
    public DirInverse(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public DirInverse(String name){
        super(name,ipName,opName);
    }

    /**
     * 受け取った方向データを、反転させて出力する。
     */
    @Override
    public void exec() throws InterruptedException {
        try {
            Nibble data;
            data = readNibble("DataIn");
            // Per the test, this swaps WEST with EAST and NORTH with SOUTH, so applying it twice
            // gives back the original value.
            switch(data.getValue()){
                case Nibble.WEST:
                    data = Nibble.east;
                    break;
                case Nibble.NORTH:
                    data = Nibble.south;
                    break;
                case Nibble.EAST:
                    data = Nibble.west;
                    break;
                case Nibble.SOUTH:
                    data = Nibble.north;
                    break;
                // Any other value is written as read; in the test, 16 to 19 come out unchanged.
                default:
                    break;
            }
            // Written after the switch, so every nibble read yields exactly one output and input
            // and output counts stay equal.
            writeNibble("DataOut",data);
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }

    /**
     * 単体テスト用main。
     * @param args
     */
    public static void main(String[] args) {
        // Each pair in dataIn appears swapped in dataOut: 24, 25 become 26, 27, and 26, 27 become
        // 24, 25.
        try {
            // テスト用データ。
            int [] dataIn = {24, 25,
            				 26, 27,
            				 16, 17, 18, 19};
            // 期待する結果。
            int [] dataOut = {26, 27,
            				  24, 25,
            				  16, 17, 18, 19};
            // テスト実行
            Tester.test("pcalib.DirInverse","inverse",
                    new int[][] {dataIn},
                    new int[][] {dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }
}
