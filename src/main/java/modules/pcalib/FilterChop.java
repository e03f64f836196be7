/*
 * Copies every nibble from DataIn to DataOut. After the end value 27 directly followed by the
 * start value 26, it also copies the nibbles that follow the start value, up to and including the
 * next end value, to FilterOut. The start value itself goes only to DataOut. Each exec call
 * performs one extraction, and the field curr carries the last nibble read into the next call, so
 * an end value that closes one extraction can pair with a start value read first in the next.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * フィルタモジュール。 <br>
 */
public class FilterChop extends PCA1Circuit {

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
	/** 抽出開始データ */
    public static final int start = 26;
    /** 抽出終了データ */
    public static final int end = 27;

    /**
     * コンストラクタ。<br>
     * 名前を「FilterChop」として初期化します。<br>
     */
    public FilterChop(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public FilterChop(String name){
        super(name,ipName,opName);
    }

	/**
	 * Starts null and is set on the first exec call; this class never resets it to null, so the
	 * first-read branch runs once per instance.
	 */
	private Nibble curr;
	
    /**
     * 全データをDataOutへ送り、終了データに続く開始データの後から<br>
     * 次の終了データまでをFilterOutへ抽出する。<br>
     */
	@Override
	public void exec() throws InterruptedException {
		try {
			Nibble prev;
			if (curr == null) {
				curr = readNibble("DataIn");
				writeNibble("DataOut", curr);
			}
			for (;;) {
				prev = curr;
				curr = readNibble("DataIn");
				writeNibble("DataOut", curr);
				// The pair check uses prev and curr, so an end value read last in one call and a
				// start value read first in the next call still match.
				if (prev.equal(end) && curr.equal(start))
					break;
			}
			// Extraction begins with the nibble after the start value; in the test, end, start,
			// 17, end sends only 17 and end to FilterOut.
			for (;;) {
				curr = readNibble("DataIn");
				writeNibble("FilterOut", curr);
				writeNibble("DataOut", curr);
				// If no further end value arrives, this loop keeps reading and copying to both
				// ports.
				if (curr.equal(end))
					break;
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
        // Expected DataOut equals the input, because every nibble is copied there whether or not
        // it is extracted.
        try {
            // テスト用データ。
            int [] dataIn =     {16, end, start, 
                                17, end, 
                                18, start, end, end, start, 
                                19, end, 0};
            // 期待する結果。
            int [] filterOut =  {     17, end,
                                            19, end};
            int [] dataOut =    {16, end, start, 
                                17, end, 
                                18, start, end, end, start, 
                                19, end, 0};
            // テスト実行
            Tester.test("pcalib.FilterChop","filter",
                    new int[][] {dataIn},
                    new int[][] {filterOut,dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }
}
