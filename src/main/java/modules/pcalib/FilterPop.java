/*
 * Passes DataIn to DataOut but diverts one nibble to FirstOut: the nibble directly after an end
 * value 27 followed by a start value 26. Each exec call finds one such pair, sends the next nibble
 * to FirstOut, then forwards nibbles to DataOut up to and including the next end value. The last
 * nibble read is kept in curr between calls, so the pair check can span two calls.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * フィルタモジュール。 <br>
 */
public class FilterPop extends PCA1Circuit {

    /**
     * 入力PCAポート名。<br>
     * 「DataIn」<br>
     */
    public static final String [] ipName = {"DataIn"};
    /**
     * 出力PCAポート名。<br>
     * 「FirstOut」「DataOut」<br>
     */
    public static final String [] opName = {"FirstOut","DataOut"};
    /**
     * 抽出開始データ。<br>
     */
    public static final int start = 26;
    /**
     * 抽出終了データ。<br>
     */
    public static final int end = 27;

    /**
     * コンストラクタ。<br>
     * 名前を「FilterPop」として初期化します。<br>
     */
    public FilterPop(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public FilterPop(String name){
        super(name,ipName,opName);
    }

	/**
	 * Holds the last nibble read across exec calls; it is null only before the first call.
	 */
	private Nibble curr = null;
	
    /**
     * 終了データに続く開始データの直後のデータをFirstOutへ取り出し、<br>
     * それ以外のデータはDataOutへ送る。<br>
     */
    @Override
	public void exec() throws InterruptedException {
		try{
			Nibble prev;
			if(curr==null){
				curr = readNibble("DataIn");
				writeNibble("DataOut", curr);
			}
            for(;;){
                prev = curr;
                curr = readNibble("DataIn");
                writeNibble("DataOut", curr);
                if(prev.equal(end)&&curr.equal(start)) break;
            }
            // The popped nibble goes only to FirstOut and is removed from DataOut; in the test, 17
            // and 19 are missing from the expected DataOut.
            curr = readNibble("DataIn");
            writeNibble("FirstOut", curr);
            // If the popped nibble is itself the end value, this loop does not run, and that end
            // value reaches only FirstOut.
            while(!curr.equal(end)) {
                curr = readNibble("DataIn");
                writeNibble("DataOut", curr);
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
        // The trailing 0 appears in DataOut because the third call copies it while looking for the
        // next pair.
        try {
            // テスト用データ。
            int [] dataIn =     {16, end, start, 
                                17, end, 
                                18, start, end, end, start, 
                                19, end, 0};
            // 期待する結果。
            int [] firstOut =  {17, 
                                19};
            int [] dataOut =    {16, end, start, end, 
                                18, start, end, end, start, end, 0};
            // テスト実行
            Tester.test("pcalib.FilterPop","filter",
                    new int[][] {dataIn},
                    new int[][] {firstOut,dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }
}
