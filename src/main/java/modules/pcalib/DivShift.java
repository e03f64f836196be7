/*
 * Shifts a four-nibble remainder left one bit at a time while feeding in the bits of a four-nibble
 * dividend, taking the highest bit of each dividend nibble first. Each exec call reads four
 * dividend nibbles from DivIn and writes four zero nibbles to ModOut. For each of the sixteen
 * bits, it reads four remainder nibbles from ModIn and writes the shifted ones to ModOut, then
 * forwards four more ModIn nibbles to ModLastOut. Reads from ModIn and writes to ModOut each total
 * 68 per call.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;

/**
 * 割り算を行うモジュール。<br>
 */
public class DivShift extends PCA1Circuit {

    /**
     * 入力PCAポート名。<br>
     * 「DivIn」「ModIn」<br>
     */
    public static final String [] ipName = {"DivIn","ModIn"};

    /**
     * 出力PCAポート名。<br>
     * 「ModOut」「ModLastOut」<br>
     */
    public static final String [] opName = {"ModOut","ModLastOut"};

    /**
     * コンストラクタ。<br>
     * 名前を「DivShift」として初期化します。<br>
     */
    public DivShift(){
        super(ipName,opName);
    }

    /**
     * コンストラクタ。<br>
     * 名前を指定して初期化します。<br>
     * @param name 名前。<br>
     */
    public DivShift(String name){
        super(name,ipName,opName);
    }

    /**
     * 剰余を計算する。
     */
    @Override
    public void exec() throws InterruptedException {
        try {
            Nibble dividend = null;
            int numberOfDividendBit;
            for(int counterB = 0 ; counterB < 16 ; counterB++){
                // A new dividend nibble is read every fourth step, so the sixteen steps use four
                // DivIn nibbles; dividend is null only until step 0 reads it.
                if(counterB % 4 == 0) {
                	dividend = readNibble("DivIn");
                }
                if(counterB == 0) {
                	// The four zero nibbles at step 0 are written before any ModIn nibble is read,
                	// giving the first round a zero starting value.
                	for(int counterA = 0 ; counterA < 4 ; counterA++) {
                		writeNibble("ModOut", Nibble.makeData(0));
                	}
                }
                // 被除数から取り出す部分を初期化。
                numberOfDividendBit = 3-(counterB % 4);
                // レジスタの初期化。
                int reg = ((dividend.getValue()) >> numberOfDividendBit) & 1;
                // Bits are taken from bit 3 down to bit 0 of the current dividend nibble. reg
                // carries one bit across the four remainder nibbles, so together they act as one
                // value shifted left, with the dividend bit entering the first nibble.
                for(int counterA = 0 ; counterA < 4 ; counterA++){
                    // 剰余を受け取る。
                    Nibble modulo;
                    modulo = readNibble("ModIn");
                    // 剰余を1ビットシフトしてレジスタの値を加え、送出。
                    modulo = new Nibble((((modulo.getValue()) << 1) & 31) | reg);
                    writeNibble("ModOut",modulo);
                    // The next reg is bit 4 of the shifted value, which is the old bit 3: a read
                    // value of 9 with reg 1 becomes (18 & 31) | 1 = 19, and the carry into the
                    // next nibble is 1.
                    reg = ((modulo.getValue() >> 4) & 1);
                }
            }
            // After the sixteenth shift, the last four remainder nibbles go to ModLastOut instead
            // of ModOut.
            for(int counterA = 0 ; counterA < 4	 ; counterA++){
                    Nibble modulo;
                    modulo = readNibble("ModIn");
                    writeNibble("ModLastOut",modulo);
            }
        } catch (PCAException e) {
            e.printStackTrace();
        }

    }

}
