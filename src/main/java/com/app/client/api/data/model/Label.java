/*
 * Three optional strings under fields 1 to 3. mergeFrom sets one per call and returns false for
 * any other tag. writeTo skips nulls just as getSerializedSize does, so the two agree.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;

public final class Label extends com.app.proto.BaseMessage {

  public String id;
  public String title;
  public String owner;

  public Label() {
    id = null;
    title = null;
    owner = null;
  }

public boolean mergeFrom(MessageReader input, int i) throws IOException {
  switch(i) {
  default:
    return false;

  case 1:
    id = input.readString(i);
      return true;

  case 2:
    title = input.readString(i);
      return true;

  // Falls through to the final return true, so field 3 is reported as handled too.
  case 3:
    owner = input.readString(i);
  }
  return true;
}

public int getSerializedSize() {
  int i = 0;

  if(id != null)
    i += WireSizes.computeStringSize(1, id);
  if(title != null)
    i += WireSizes.computeStringSize(2, title);
  if(owner != null)
    i += WireSizes.computeStringSize(3, owner);
  return i;
}

public void writeTo(MessageWriter output) throws IOException {
  if(id != null)
    output.writeString(1, id);
  if(title != null)
    output.writeString(2, title);
  if(owner != null)
    output.writeString(3, owner);
  // Called even when all three fields are null, so an empty Label still ends its output.
  output.writeEnd();
}
}
