/*
 * Holds a search reply: a nested status Meta and a repeated list of user Items. Writing emits
 * status behind its length header, then hands the whole users list to writeList as object entries,
 * with computeListSize counting the same list so the two passes agree. Reading rebuilds status
 * from field-1 chunks and appends one Item per field-2 chunk, each parsed with its own reader
 * until Item.mergeFrom declines a field.
 */
package com.core.proto.api.client.message;

import com.app.client.api.data.model.Item;
import com.app.client.api.data.model.Meta;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * User search reply: the status Meta at field 1 (66560 found) and the found users as repeated
 * Items at field 2.
 */
public final class SearchUserResponse
extends com.app.proto.BaseMessage {
    public Meta status = new Meta();
    /**
     * users is a raw List; writeList and computeListSize are told its entries are OBJECT values,
     * and mergeFrom only ever adds Item instances to it.
     */
    public List users = new ArrayList();

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (status != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, status.getSerializedSize());
        }
        if (users != null) {
            // Only a null list is skipped; an empty list still goes to computeListSize and
            // writeList.
            size += com.app.proto.WireSizes.computeListSize(2, com.app.proto.FieldType.OBJECT, users);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (status != null) {
            writer.writeMessageHeader(1, status.getSerializedSize());
            status.writeTo(writer);
        }
        if (users != null) {
            writer.writeList(2, com.app.proto.FieldType.OBJECT, users);
        }
        writer.writeEnd();
    }

    @Override
    public boolean mergeFrom(com.app.proto.MessageReader reader, int field) throws IOException {
        boolean handled = false;
        switch (field) {
            // Unknown field numbers leave handled false, which ends the caller's read loop.
            default:
                break;
            case 1: {
                List chunks = reader.readMessages(1);
                // Each chunk is parsed into a new Meta, so only the last chunk is kept in status.
                for (int i = 0; i < chunks.size(); ++i) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    Meta parsedStatus = new Meta();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedStatus.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    status = parsedStatus;
                }
                handled = true;
                break;
            }
            case 2: {
                // The list is not cleared first, so merging a second reply into the same object
                // keeps the earlier users; three chunks here add three Items after any already
                // present.
                List chunks = reader.readMessages(2);
                // Every chunk becomes a new Item appended to users in stream order.
                for (int i = 0; i < chunks.size(); ++i) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    Item parsedItem = new Item();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedItem.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    users.add(parsedItem);
                }
                handled = true;
                break;
            }
        }
        return handled;
    }
}
