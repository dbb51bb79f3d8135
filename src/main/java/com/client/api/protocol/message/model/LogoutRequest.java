/*
 * Wraps the session Node for a logout call and encodes or decodes it as the single nested field 1.
 * Size and write both take session.getSerializedSize(), so the length header matches the nested
 * bytes that follow. A null session writes nothing but the writeEnd call. Reading hands each
 * field-1 chunk to a new Node through its own reader.
 */
package com.client.api.protocol.message.model;

import com.app.client.api.data.model.Node;

import java.io.IOException;
import java.util.List;

/**
 * Logout request: the session Node (uuid, token) at field 1 (logout.do).
 */
public final class LogoutRequest
extends com.app.proto.BaseMessage {
    /**
     * session is created empty, so callers fill it in or replace it before writing; left
     * untouched, it is still written as field 1.
     */
    public Node session = new Node();

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (session != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, session.getSerializedSize());
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (session != null) {
            writer.writeMessageHeader(1, session.getSerializedSize());
            session.writeTo(writer);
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
                // With two field-1 chunks, two Nodes are parsed and session ends up as the second;
                // with no chunks, session stays as it was.
                List chunks = reader.readMessages(1);
                // Each chunk is parsed into a new Node, so only the last chunk is kept in session.
                for (int i = 0; i < chunks.size(); ++i) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    Node parsedSession = new Node();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedSession.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    session = parsedSession;
                }
                handled = true;
                break;
            }
        }
        return handled;
    }
}
