/*
 * Copies every nibble from DataIn to DataOut. When it sees the end value 27 directly followed by
 * the start value 26, it also copies that start value and everything after it, up to and including
 * the next end value, to FilterOut. One exec call handles one extraction. The last nibble read is
 * kept in the field curr, so the next call compares its first new nibble against the end value
 * that closed the previous extraction.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * フィルタモジュール。 <br>
 */
public class Filter extends PCA1Circuit {

    /**
     * 入力PCAポート名。<br>
     * 「DataIn」<br>
     */
    public static final String [] ipName = {"DataIn"};
    /**
     * 出力PCAポート名。<br>
     * 「FilterOut」「DataOut」<br>
     */
    public static final String [] opName = {"FilterOut","DataOut"};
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
     * 名前を「Filter」として初期化します。<br>
     */
    public Filter(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public Filter(String name){
        super(name,ipName,opName);
    }

	/**
	 * Null only before the first exec call on this instance; afterwards it holds the last nibble
	 * read, which becomes prev for the next pair check.
	 */
	private Nibble curr = null;
	
    /**
     * 全データをDataOutへ送り、終了データに続く開始データから<br>
     * 次の終了データまでをFilterOutへ抽出する。<br>
     */
    @Override
	public void exec() throws InterruptedException {
		try{
			Nibble prev;
			// Only the very first nibble of the stream is read here, so a stream that opens with
			// the start value is not extracted, because no end value precedes it.
			if(curr==null){
				curr = readNibble("DataIn");
				writeNibble("DataOut", curr);
			}
            for(;;){
                prev = curr;
                curr = readNibble("DataIn");
                writeNibble("DataOut", curr);
                // Only the exact pair of end then start triggers extraction; in the test, the
                // start after 18 is skipped because 18 precedes it.
                if(prev.equal(end)&&curr.equal(start)) break;
            }
            // The start value that triggered extraction is sent to FilterOut here, so each
            // extracted section begins with it.
            write("FilterOut", curr);
            for(;;){
                curr = readNibble("DataIn");
                writeNibble("FilterOut", curr);
                writeNibble("DataOut", curr);
                // The closing end value is written to both ports and stays in curr, so if the very
                // next nibble is the start value, the next call extracts again at once.
                if(curr.equal(end)) break;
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
            int [] filterOut =  {start, 
            					 17, 
            					 end, start, 
            					 19, end};
            int [] dataOut =    {16, end, start, 
            					17, end, 
            					18, start, end, end, start, 
            					19, end, 0};
            // テスト実行
            Tester.test("pcalib.Filter","filter",
                    new int[][] {dataIn},
                    new int[][] {filterOut,dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }
}
