/*
 * Copies DataIn to DataOut except for one nibble per marker pair: after the end value 27 directly
 * followed by the start value 26, the next nibble goes to FirstOut, followed by a new nibble built
 * from add_inst. Each exec call handles one such pair, then copies to DataOut up to and including
 * the next end value. The last nibble is kept in curr, so the pair check in the next call can use
 * it.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * フィルタモジュール。 <br>
 */
public class FilterPopPlus extends PCA1Circuit {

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
	/** 抽出開始データ */
    public static final int start = 26;
    /** 抽出終了データ */
    public static final int end = 27;
    /** FirstOutへ追加で送るデータ */
    public static final int add_inst = 28;

    /**
     * コンストラクタ。<br>
     * 名前を「FilterPopPlus」として初期化します。<br>
     */
    public FilterPopPlus(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public FilterPopPlus(String name){
        super(name,ipName,opName);
    }

	/**
	 * The last nibble read, kept across exec calls so an end value read at the end of one call can
	 * pair with a start value read in the next; it is null only before the first call.
	 */
	private Nibble curr = null;
	
    /**
     * 終了データに続く開始データの直後のデータを、add_instと共にFirstOutへ取り出し、<br>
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
            curr = readNibble("DataIn");
            // FirstOut gets two nibbles per pair, the popped one and then add_inst, so its
            // consumer sees them in that order, as 17, 28 and 19, 28 in the test.
            writeNibble("FirstOut", curr);
            writeNibble("FirstOut",new Nibble(add_inst));
            // If the popped nibble is the end value, nothing more is copied and the call ends, so
            // that end value appears only on FirstOut.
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
        try {
            // テスト用データ。
            int [] dataIn =     {16, end, start, 
                                17, end, 
                                18, start, end, end, start, 
                                19, end, 0};
            // 期待する結果。
            int [] firstOut =  {17, add_inst,
                                19, add_inst};
            // Expected DataOut lacks 17 and 19, which went to FirstOut, and never contains
            // add_inst.
            int [] dataOut =    {16, end, start, end, 
                                18, start, end, end, start, end, 0};
            // テスト実行
            Tester.test("pcalib.FilterPopPlus","filter",
                    new int[][] {dataIn},
                    new int[][] {firstOut,dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }

}
