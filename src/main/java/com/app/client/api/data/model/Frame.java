package com.app.client.api.data.model;

import com.google.protobuf.ByteString;
import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

/**
 * Holds a Node under field 1 and a ByteString under field 2. Any other tag makes mergeFrom return
 * false, which stops the caller's read loop.
 */
public final class Frame extends com.app.proto.BaseMessage  {
  public Node head = new Node();
  public ByteString body = null;

  public Frame() {
  }

  public boolean mergeFrom(MessageReader input, int i) throws IOException {
    switch(i) {
    default:
      return false;

    case 1:
      List list = input.readMessages(i);
      // Every element is parsed, but each new Node replaces head, so only the last one is kept. An
      // empty list leaves the constructor's Node in place.
      for(int index = 0; index < list.size(); index++){
        byte bytes[] = (byte[])list.get(index);
        Node node = new Node();
        MessageReader nested = new MessageReader(bytes, readerConfig);
        // read fields of the nested message until one is not handled
        boolean more = true;
        while(more) {
          more = node.mergeFrom(nested, nested.readFieldNumber());
        }
        head = node;
      }
      return true;

    case 2:
      body = input.readBytes(i);
      return true;
    }
  }

public int getSerializedSize() {
int i = 0;
if(head != null)
i += WireSizes.computeMessageSize(1, head.getSerializedSize());
if(body != null)
i += WireSizes.computeBytesSize(2, body);
return i;
}

/**
 * head is written only when non-null. output.writeEnd() runs even when no field was written.
 */
public void writeTo(MessageWriter output) throws IOException {
    if(head != null) {
        output.writeMessageHeader(1, head.getSerializedSize());
        head.writeTo(output);
    }
    if(body != null)
    output.writeBytes(2, body);
    output.writeEnd();
}
}
