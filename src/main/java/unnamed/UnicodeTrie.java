package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Unicode圖樹 (Unicode character trie) 類別。此類別提供由序列化形態取得 
 *  (deserialize) 與將 (code point) 轉為值。
 * @see #getCodePointValue(int) 
 */
public final class UnicodeTrie extends TrieBase {

    /**
     * 反序列化來自輸入串流的取得 {@code UnicodeTrie}。
     * @param is {@link InputStream}
     * 
     * @return {@link UnicodeTrie} 物件
     */
    public static UnicodeTrie fromStream(final InputStream is)
            throws IOException {
        final UnicodeTrie trie = (UnicodeTrie) TrieBase.deserialize(is);
        return trie;
    }

    /**
     * 由 code point 轉為值。
     * 若 code point 超出 0 至 0x10ffff 的範圍，則取得錯誤值。
     * @param cp code point
     * @return 值
     * 
     */
    @Override
    public final int getCodePointValue(final int cp) {
        if (cp < 0) {
        } else if (cp < 0xd800 || (cp > 0xdbff && cp <= 0xffff)) {
            // 基本 (Basic) 平面字元取得值索引。
            return index[(index[cp >> 5] << 2) + (cp & 0x1f)];
        } else if (cp <= 0xffff) {
            // 前導代理 (lead surrogate) 碼位使用另一段索引。
            return index[(index[((cp - 0xd800) >> 5) + 2048] << 2) + (cp & 0x1f)];
        } else if (cp < highStart) {
            // 取得增補字元 (supplementary character) 值。
            int i = index[(cp >> 11) + 2080];
            i = index[i + ((cp >> 5) & 0x3f)];
            return index[(i << 2) + (cp & 0x1f)];
        } else if (cp <= 0x10ffff) {
            // highStart 以上的字元共用同一個值。
            return index[highValueIndex];
        }
        // 錯誤值
        return errorValue;
    }

    /**
     * 從 BMP 的文字單元取得值。
     * @param bmpChar BMP 的文字單元
     * 
     * @return 值
     */
    @Override
    public int getBmpValue(final char bmpChar) {
        return index[(index[bmpChar >> 5] << 2) + (bmpChar & 0x1f)];
    }

    /**
     * 找出從起點開始、值皆與 <strong>value</strong> 相同的範圍的最後一個字元。
     * @param start 要開始的字元。
     * @param limit 要結束的字元 (不含)。
     * @param value 要比對的值。
     * 
     * @return 範圍內最後一個值相同的字元，最大為 {@code limit - 1}。
     */
    @Override
    public int rangeEnd(int start, final int limit, final int value) {
        int c = start;
        rangeLoop:
        while (c < limit) {
            // 取得字元的第一層索引區塊與資料區塊。
            int index1Block = 0x800;
            int block;
            if (c < 0xd800 || (c > 0xdbff && c <= 0xffff)) {
                index1Block = 0;
                block = index[c >> 5];
            } else if (c < 0xffff) {
                block = index[((c - 0xd800) >> 5) + 2048];
            } else if (c < highStart) {
                index1Block = index[(c >> 11) + 2080];
                block = index[index1Block + ((c >> 5) & 0x3f)];
            } else {
                if (value == index[highValueIndex]) {
                    c = limit;
                }
                break;
            }
            block <<= 2;
            if (index1Block == index2NullOffset) {
                // 整段空索引區塊皆為初始值。
                if (value == initialValue) {
                    c += 2048;
                    continue;
                }
            } else if (block != dataNullOffset) {
                // 逐一比對資料區塊內的值。
                final int startIndex = block + (c & 0x1f);
                final int limitIndex = block + 32;
                for (int i = startIndex; i < limitIndex; i++) {
                    if (index[i] != value) {
                        c += i - startIndex;
                        break rangeLoop;
                    }
                }
                c += limitIndex - startIndex;
                continue;
            } else if (value == initialValue) {
                // 空資料區塊皆為初始值。
                c += 32;
                continue;
            }
            break;
        }
        return (c <= limit ? c : limit) - 1;
    }

    /**
     * 序列化後的位元組長度。
     */
    public int getSerializedLength() {
        return (header.indexLength + dataLength) * 2 + 16;
    }
}
