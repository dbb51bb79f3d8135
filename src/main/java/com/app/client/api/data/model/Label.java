package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;

/**
 * Holds three optional strings under fields 1 to 3. A null string is neither counted nor written.
 */
public final class Label extends com.app.proto.BaseMessage {

  public String alias;
  public String title;
  public String path;

  public Label() {
    alias = null;
    title = null;
    path = null;
  }

public boolean mergeFrom(MessageReader input, int i) throws IOException {
  switch(i) {
  default:
    return false;

  case 1:
    alias = input.readString(i);
      return true;

  case 2:
    title = input.readString(i);
      return true;

  case 3:
    // Falls through to return true.
    path = input.readString(i);
  }
  return true;
}

/**
 * With all three fields null this returns 0.
 */
public int getSerializedSize() {
  int i = 0;

  if(alias != null)
    i += WireSizes.computeStringSize(1, alias);
  if(title != null)
    i += WireSizes.computeStringSize(2, title);
  if(path != null)
    i += WireSizes.computeStringSize(3, path);
  return i;
}

public void writeTo(MessageWriter output) throws IOException {
  if(alias != null)
    output.writeString(1, alias);
  if(title != null)
    output.writeString(2, title);
  if(path != null)
    output.writeString(3, path);
  output.writeEnd();
}
}
