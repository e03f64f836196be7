/*
 * Packs two successive DataIn nibbles into one DataOut nibble: bit 0 of the first becomes bit 4 of
 * the result, and the low four bits of the second become its low four bits. Each exec call reads
 * exactly two nibbles and writes one, so inputs are paired strictly in arrival order.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * データを２回引き出すモジュール。<br>
 */
public class DoubleCall extends PCA1Circuit {
    /**
     * ポート仕様
     */
    public static final String [] ipName = {"DataIn"};
    public static final String [] opName = {"DataOut"};
    public static final int first = 1;
    /**
     * Mask for the first nibble; the bit it keeps is then shifted left by 4.
     */
    public static final int firstMask = 1;
    public static final int second = 4;
    /**
     * Mask for the second nibble, keeping bits 0 to 3.
     */
    public static final int secondMask = 15;
	
    /**
     * コンストラクタ。<br>
     * 名前を「DoubleCall」として初期化します。<br>
     */
    public DoubleCall(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public DoubleCall(String name){
        super(name,ipName,opName);
    }

    /**
     * 1つ目の入力の最下位ビットを出力の最上位ビットにする。<br>
     * 2つ目の入力の下位4ビットを出力の下位4ビットにする。<br>
     */
	@Override
	public void exec() throws InterruptedException {
        try {
            Nibble fdata;
            Nibble sdata;
            fdata = readNibble("DataIn");
            sdata = readNibble("DataIn");
            // With the test pair 0x14, 0x15: (0x14 & 1) << 4 is 0 and 0x15 & 15 is 5, giving 0x05;
            // the pair 0x13, 0x13 gives 0x10 | 3 = 0x13.
            Nibble result = new Nibble((fdata.getValue() & firstMask)<<4
            						  |(sdata.getValue() & secondMask));
            writeNibble("DataOut", result);
        } catch (PCAException e) {
            e.printStackTrace();
        }

	}
	
	/**
	 * 単体テスト用main。
	 * @param args
	 */
	public static void main(String[] args){
        try {
            // テスト用データ。
            int [] dataIn = {0x11, 0x11, 0x13, 0x13, 0x14, 0x15};
            // 期待する結果。
            int [] dataOut = {0x11, 0x13, 0x05};
            // テスト実行
            Tester.test("pcalib.DoubleCall","double",
                    new int[][] {dataIn},
                    new int[][] {dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
	}

}
