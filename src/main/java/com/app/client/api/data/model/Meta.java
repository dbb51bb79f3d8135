/*
 * Carries an int code under field 1 and an optional string under field 2. It is the nested message
 * the wrapper classes read with a loop that ends when mergeFrom returns false.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;

public final class Meta extends com.app.proto.BaseMessage
{
  public int code;
  public String text;

	public Meta()
	{
		code = 0;
		text = null;
	}

public boolean mergeFrom(MessageReader input, int i)
  throws IOException
{
	switch(i)
	{
	default:
		return false;

	case 1:
		code = input.readInt(i);

		return true;

	case 2:
		text = input.readString(i);
	}
	return true;
}

public int getSerializedSize()
{
	int i = 0;
	// code is always counted and always written, even at 0, since an int has no null.
	i += WireSizes.computeIntSize(1, code);
	if(text != null)
		i += WireSizes.computeStringSize(2, text);
	return i;
}

public void writeTo(MessageWriter output)
  throws IOException
{
	output.writeInt(1, code);
	if(text != null)
		output.writeString(2, text);
	output.writeEnd();
}
}
