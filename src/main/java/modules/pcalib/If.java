/*
 * Reads one selector nibble from SelIn per exec call, then scans DataIn until a non-data nibble.
 * It writes to DataOut only the sections whose opening marker agrees with bit 0 of the selector:
 * trueValue opens a section when that bit is 1, and falseValue when it is 0. endValue closes a
 * section and is written in its cleared form. The flag changes only after each nibble is handled,
 * so opening markers are never output while the closing marker is.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * フィルタモジュール。 <br>
 */
public class If extends PCA1Circuit {

    /**
     * 入力PCAポート名。<br>
     * 「SelIn」「DataIn」<br>
     */
    public static final String [] ipName = {"SelIn","DataIn"};
    /**
     * 出力PCAポート名。<br>
     * 「DataOut」<br>
     */
    public static final String [] opName = {"DataOut"};
	/** 抽出開始データ */
    public static final int trueValue = 26;			// 0b-----1
    public static final int falseValue = 27;			// 0b-----0
    /** フィルタ終了データ */
    public static final int endValue = 28;

    /**
     * コンストラクタ。<br>
     * 名前を「If」として初期化します。<br>
     */
    public If(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public If(String name){
        super(name,ipName,opName);
    }

    /**
     * 選択データの最下位ビットが1でtrueValueを受け取った場合、
     * または0でfalseValueを受け取った場合、
     * その後のデータをendValueまで出力する。
     * endValueはクリアデータにして出力する。
     */
    @Override
	public void exec() throws InterruptedException {
		try{
			// flag is local, so each call starts outside any section even if the previous call
			// ended inside one.
			boolean flag=false;
			Nibble sel = readNibble("SelIn");
			Nibble data;
			do{
				data = readNibble("DataIn");
				// Writing happens before the marker checks below, so the nibble that opens a
				// section is not written, while the endValue that closes it is.
				if(flag) {
					// endValue is sent cleared; in the test, 28 comes out as 12.
					if(data.equal(endValue)) {
						write("DataOut", data.toClear());
					}else{
						write("DataOut", data);
					}
				}
				// Sections can open several times in one scan, so more than one section may be
				// output per call; a marker that disagrees with the selector leaves flag
				// unchanged.
				if(data.equal(trueValue) && sel.match("0bxxxx1")) {flag=true;}
				if(data.equal(falseValue) && sel.match("0bxxxx0")) {flag=true;}
				// endValue sets flag to false whether or not a section is open.
				if(data.equal(endValue)) {flag=false;}
			} while(data.isData());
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
            int [] dataIn =     {16, 17, 16};
            // Tracing the expected output shows the array named dataIn is the selector stream:
            // selector 16 has bit 0 clear, so only the section after falseValue gives 19, 12, and
            // selector 17 then picks the section after trueValue, giving 20, 12.
            int [] selIn =      {16, trueValue, 17, endValue, 
                                    18, falseValue, 19, endValue,
                                    0, trueValue, 20, endValue,
                                    falseValue, 21, endValue, 0};
            // 期待する結果。
            int [] dataOut =    {19, 12, 20, 12};
            // テスト実行
            Tester.test("pcalib.If","if",
                    new int[][] {dataIn,selIn},
                    new int[][] {dataOut});
        } catch (PCAException e) {
            e.printStackTrace();
        }
    }
    
}
