/*
 * Holds a Node under field 1 and key and value strings under fields 2 and 3. mergeFrom decodes one
 * field per call, rebuilding the Node from each encoded copy and keeping the last, and returns
 * false on any other tag. writeTo emits the non-null fields in number order, prefixing the Node
 * with the size its getSerializedSize reports.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

public final class Request extends com.app.proto.BaseMessage  {

  public Node scope;
  public String key;
  public String value;

  public Request() {
    // scope starts as an empty Node, so field 1 is written even when none was read.
    scope = new Node();
    key = null;
    value = null;
  }

  public boolean mergeFrom(MessageReader input, int i) throws IOException {
    switch(i) {
    default:
      return false;

    case 1:
      List list = input.readMessages(i);

      for(int index = 0; index < list.size(); index++) {
        byte bytes[] = (byte[])list.get(index);
        Node node = new Node();
        MessageReader nested = new MessageReader(bytes, readerConfig);
        // read fields of the nested message until one is not handled
        boolean more = true;
        // The while checks more before each call, but more starts true, so at least one field
        // number is read.
        while(more)
          more = node.mergeFrom(nested, nested.readFieldNumber());
        scope = node;
      }

      return true;

    case 2:
      key = input.readString(i);
      return true;

    case 3:
      value = input.readString(i);
      return true;
    }
  }

 /**
  * Null strings add nothing here and are also skipped in writeTo, so both methods cover the same
  * fields.
  */
 public int getSerializedSize() {
    int i = 0;
    if(scope != null)
      i += WireSizes.computeMessageSize(1, scope.getSerializedSize());
    if(key != null)
      i += WireSizes.computeStringSize(2, key);
    if(value != null)
      i += WireSizes.computeStringSize(3, value);
    return i;
  }

  public void writeTo(MessageWriter output) throws IOException {
    if(scope != null) {
      output.writeMessageHeader(1, scope.getSerializedSize());
      scope.writeTo(output);
    }
    if(key != null)
      output.writeString(2, key);
    if(value != null)
      output.writeString(3, value);
    output.writeEnd();
  }
  
}
