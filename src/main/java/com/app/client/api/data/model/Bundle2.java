package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

/**
 * Holds one Meta under field 1, the same layout as Holder. The result is returned through handled.
 */
public final class Bundle2 extends com.app.proto.BaseMessage {
    public Meta entry;

    public Bundle2() {
        entry = new Meta();
    }
    public boolean mergeFrom(MessageReader in, int tag) throws IOException {
        // Stays false unless case 1 runs, so every other tag is reported as not handled.
        boolean handled = false;
        List list;
        int i;
        switch (tag) {
        default:
            return false;
        case 1:
            list = in.readMessages(tag);
            for (i = 0; i < list.size(); i++) {
                byte bytes[] = (byte[]) list.get(i);
                Meta meta = new Meta();
                MessageReader nested = new MessageReader(bytes, readerConfig);
                // read fields of the nested message until one is not handled
                boolean more = true;
                while (more) {
                    more = meta.mergeFrom(nested, nested.readFieldNumber());
                }
                // Each element replaces entry, so the last one wins. An empty list keeps the
                // constructor's Meta.
                entry = meta;
            }
            handled = true;
            break;
        }

        return handled;
    }

    public int getSerializedSize() {
        int i = 0;
        if (entry != null)
            i += WireSizes.computeMessageSize(1, entry.getSerializedSize());
        return i;
    }
    /**
     * The size of entry is taken before entry.writeTo(output). writeEnd() always comes last.
     */
    public void writeTo(MessageWriter output) throws IOException {
        if (entry != null) {
            output.writeMessageHeader(1, entry.getSerializedSize());
            entry.writeTo(output);
        }
        output.writeEnd();
    }
}
