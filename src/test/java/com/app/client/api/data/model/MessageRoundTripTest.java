/*
 * Checks that the model classes serialize with toByteArray and read back with parseFrom. The cases
 * cover nested messages, repeated messages, strings and bytes, the exact wire bytes
 * CodedOutputStream writes, concatenated inputs, and a field number the message does not read.
 * Most tests encode one object, parse it into a fresh instance and compare fields. Two tests
 * instead write bytes by hand with CodedOutputStream and then compare or parse those bytes.
 */
package com.app.client.api.data.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/**
 * Round trips of the model classes through the message runtime (com.app.proto over protobuf-java).
 */
public class MessageRoundTripTest {

    @Test
    public void nestedAndRepeatedMessagesRoundTrip() throws IOException {
        Collection sent = new Collection();
        sent.first.code = -5;
        sent.first.text = "status";
        sent.items.add(item("alice", 3));
        sent.items.add(item("bob", 0));
        sent.second.id = "g1";
        sent.second.title = "Family";

        Collection received = new Collection();
        // Parsing into a new Collection means every value seen afterwards came through the bytes,
        // not from sent.
        received.parseFrom(sent.toByteArray());

        assertEquals(-5, received.first.code);
        assertEquals("status", received.first.text);
        assertEquals(2, received.items.size());
        assertEquals("alice", ((Item) received.items.get(0)).uuid);
        assertEquals(3, ((Item) received.items.get(0)).size);
        assertEquals("bob", ((Item) received.items.get(1)).uuid);
        assertEquals("g1", received.second.id);
        assertEquals("Family", received.second.title);
        // owner was never set on sent, so it must stay null rather than become an empty string.
        assertNull(received.second.owner);
    }

    @Test
    public void repeatedStringsAndBytesRoundTrip() throws IOException {
        Summary sent = new Summary();
        sent.node.uuid = "u-1";
        sent.node.token = "t-1";
        sent.title = "group";
        // The empty string in the middle checks that an empty repeated element survives and keeps
        // its place.
        sent.tags.addAll(Arrays.asList("a", "", "c"));
        Summary summary = new Summary();
        summary.parseFrom(sent.toByteArray());
        assertEquals("u-1", summary.node.uuid);
        assertEquals("t-1", summary.node.token);
        assertEquals("group", summary.title);
        assertEquals(Arrays.asList("a", "", "c"), summary.tags);

        Frame frame = new Frame();
        // The bytes include 0 and 0xff, so both zero and high bytes must round trip.
        frame.body = ByteString.copyFrom(new byte[] {0, 1, (byte) 0xff});
        Frame parsedFrame = new Frame();
        parsedFrame.parseFrom(frame.toByteArray());
        assertEquals(frame.body, parsedFrame.body);
    }

    @Test
    public void nullFieldsAreSkippedAndBytesAreProtobuf() throws IOException {
        // Item writes each string only when set, and its int always.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(expected);
        // Item's uuid goes out as field 1 and size as field 5; with size 0 the expected bytes
        // still hold the int, so a zero int is written while the null username is left out.
        out.writeString(1, "alice");
        out.writeInt32(5, 0);
        out.flush();
        assertArrayEquals(expected.toByteArray(), item("alice", 0).toByteArray());

        Item parsed = new Item();
        parsed.parseFrom(expected.toByteArray());
        assertEquals("alice", parsed.uuid);
        assertNull(parsed.username);

        Box empty = new Box();
        empty.value = null;
        // A Box whose only value is null encodes to no bytes at all.
        assertEquals(0, empty.toByteArray().length);
    }

    @Test
    public void lastNestedChunkWinsAndRepeatedChunksAppend() throws IOException {
        // Two messages back to back read as one, with every field occurring twice.
        Catalog first = new Catalog();
        first.meta.code = 1;
        first.items.add(item("a", 1));
        Catalog second = new Catalog();
        second.meta.code = 2;
        second.items.add(item("b", 2));

        Catalog both = new Catalog();
        both.parseFrom(concat(first.toByteArray(), second.toByteArray()));

        // meta occurs twice in the joined bytes, and the second chunk's code 2 replaces 1, while
        // items collects one entry from each chunk in order.
        assertEquals(2, both.meta.code);
        assertEquals(2, both.items.size());
        assertEquals("a", ((Item) both.items.get(0)).uuid);
        assertEquals("b", ((Item) both.items.get(1)).uuid);
    }

    @Test
    public void unknownFieldEndsMessage() throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(data);
        out.writeString(2, "title");
        out.writeString(7, "not a Label field");
        out.writeString(1, "alias");
        out.flush();

        Label label = new Label();
        label.parseFrom(data.toByteArray());

        // Field 2 lands in title; everything after the field-7 string, which Label does not read,
        // is dropped, so id stays null.
        assertEquals("title", label.title);
        assertNull(label.id);
    }

    private static Item item(String name, int size) {
        Item item = new Item();
        item.uuid = name;
        item.size = size;
        return item;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads a with b.length zeros, which arraycopy then overwrites with b.
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }
}
