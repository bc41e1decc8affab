/*
 * Wraps one page of POI search results, which registers itself with its search when constructed
 * and serializes the protobuf result to bytes or Latin-1 text on demand. Both forms sit behind
 * soft references, so the memory can be reclaimed and the value is rebuilt on the next call.
 */
package com.baidu.components.entertainment.data;

import android.support.annotation.NonNull;

import com.baidu.entity.pb.PoiResult;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;

public class PoiPage {
    @NonNull
    public final SearchState searchState;
    public final int pageIndex;
    @NonNull
    public final PoiResult poiResult;
    private SoftReference<byte[]> cachedBytes;
    private SoftReference<String> cachedText;

    public PoiPage(@NonNull SearchState searchState, @NonNull PoiResult poiResult, int pageIndex, byte[] cachedBytes) {
        this.searchState = searchState;
        this.pageIndex = pageIndex;
        this.poiResult = poiResult;
        // Registration happens in the constructor, so a page with index 0 clears the search's
        // earlier pages before this one is added.
        this.searchState.addPage(this);
        // Null or empty bytes are not cached, so getBytes serializes on first use.
        if (cachedBytes != null && cachedBytes.length > 0) {
            this.cachedBytes = new SoftReference<>(cachedBytes);
        }
    }

    public PoiPage(@NonNull SearchState searchState, @NonNull PoiResult poiResult, int pageIndex) {
        this(searchState, poiResult, pageIndex, null);
    }

    public byte[] getBytes() {
        if (cachedBytes == null || cachedBytes.get() == null) {
            cachedBytes = new SoftReference<>(poiResult.toByteArray());
        }
        return cachedBytes.get();
    }

    public String getText() {
        if (cachedText == null || cachedText.get() == null) {
            try {
                // ISO-8859-1 maps each byte to one char, so the raw bytes survive as text
                String s = new String(poiResult.toByteArray(), "ISO-8859-1");
                cachedText = new SoftReference<>(s);
            } catch (UnsupportedEncodingException e) {
                cachedText = new SoftReference<>("");
            }
        }
        return cachedText.get();
    }


}
