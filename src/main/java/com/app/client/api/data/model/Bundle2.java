package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Holds one Meta under field 1, the same layout as Holder. The result is returned through lVal.
 */
public final class Bundle2 extends com.c.b.a_2 {
    public Meta entry;

    public Bundle2() {
        entry = new Meta();
    }
    public boolean a(h in, int tag) throws IOException {
        // Stays false unless case 1 runs, so every other tag is reported as not handled.
        boolean lVal = false;
        List list;
        int i;
        switch (tag) {
        default:
            return false;
        case 1:
            list = in.e(tag);
            for (i = 0; i < list.size(); i++) {
                byte bytes[] = (byte[]) list.get(i);
                Meta meta = new Meta();
                h nested = new h(bytes, j);
                // read fields of the nested message until one is not handled
                boolean flag1 = true;
                while (flag1) {
                    flag1 = meta.a(nested, nested.a());
                }
                // Each element replaces entry, so the last one wins. An empty list keeps the
                // constructor's Meta.
                entry = meta;
            }
            lVal = true;
            break;
        }

        return lVal;
    }

    public int a() {
        int i = 0;
        if (entry != null)
            i += e.b(1, entry.a());
        return i;
    }
    /**
     * entry.a() is taken before entry.a(output). output.a() always comes last.
     */
    public void a(k output) throws IOException {
        if (entry != null) {
            output.b(1, entry.a());
            entry.a(output);
        }
        output.a();
    }
}
