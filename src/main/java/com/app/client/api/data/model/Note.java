/*
 * Carries a nested Node head as field 1 and an optional string title as field 2 in the
 * com.app.proto wire format. Writing emits head, then title, then calls writeEnd, skipping nulls
 * exactly as getSerializedSize does so the two stay consistent.
 */
package com.app.client.api.data.model;

import java.io.IOException;
import java.util.List;

public final class Note
extends com.app.proto.BaseMessage {
  public Node head = new Node();
  /**
   * Null by default, so field 2 is absent from output until a title is set or parsed.
   */
  public String title = null;

  @Override
  public int getSerializedSize() {
  	int size=0;
    
    if (head != null) {
        size += com.app.proto.WireSizes.computeMessageSize(1, (head.getSerializedSize()));
    }
    if (this.title != null) {
        size += com.app.proto.WireSizes.computeStringSize(2, title);
    }
    return size;
  }

  @Override
  public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
    if (head != null) {
        writer.writeMessageHeader(1, head.getSerializedSize());
        head.writeTo(writer);
    }
    if (title != null) {
        writer.writeString(2, title);
    }
    writer.writeEnd();
  }

  @Override
  public boolean mergeFrom(com.app.proto.MessageReader reader, int field) throws IOException {
    boolean handled = false;
    Node parsedHead=null;
    switch (field) {
    case 1:{
        // 逐段解析嵌套数据，最后一段生效
        List chunks = reader.readMessages(1);
        // Zero chunks leave head as it was; otherwise the last chunk's Node replaces it.
        for (int i = 0; i < chunks.size(); ++i) {
            byte[] bytes = (byte[]) chunks.get(i);
            parsedHead = new Node();
            com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
            boolean more = true;
            while (more) {
                more = parsedHead.mergeFrom(chunkReader, chunkReader.readFieldNumber());
            }
            head = parsedHead;
        }
        handled = true;
        break;
    }
    case 2:{
        // A repeated field 2 overwrites title; the last value read wins.
        title = reader.readString(field);
        handled = true;
    }
    }
    return handled;
  }
}
