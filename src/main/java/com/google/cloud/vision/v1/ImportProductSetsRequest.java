/*
 * Holds a two-field request message: a text value "parent" (field 1) and an optional nested input
 * config (field 2), with binary encoding, parsing and a builder. Callers get mutable copies
 * through newBuilder, change them through Builder setters that copy the shared instance first,
 * then read the fields or serialize with writeTo and getSerializedSize. Parsing starts in the
 * static parseFrom methods, which all go through DEFAULT_INSTANCE into dynamicMethod, where
 * MERGE_FROM_STREAM reads tags until the input ends. DEFAULT_INSTANCE is made immutable once at
 * class load and serves as the source of empty values, builders and the lazily created parser.
 */
package com.google.cloud.vision.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ImportProductSetsRequest
    extends GeneratedMessageLite<
        ImportProductSetsRequest, ImportProductSetsRequest.Builder>
    implements
    ImportProductSetsRequestOrBuilder {
  /**
   * Starts parent_ as the empty string so it is never null; writeTo and getSerializedSize call
   * isEmpty on it without a null check.
   */
  private ImportProductSetsRequest() {
    parent_ = "";
  }

  public static final int PARENT_FIELD_NUMBER = 1;
  private String parent_;
  /**
   * @return The parent.
   */
  @Override
  public String getParent() {
    return parent_;
  }
  /**
   * @return The bytes for parent.
   */
  @Override
  public ByteString getParentBytes() {
    // Encodes the string again on every call and returns a new ByteString each time, so callers
    // should not call this in a tight loop expecting a cached value.
    return ByteString.copyFromUtf8(parent_);
  }
  /**
   * @param value The parent to set.
   */
  private void setParent(String value) {
    // Calling getClass throws NullPointerException for a null value, so parent_ keeps its non-null
    // invariant.
    value.getClass();

    parent_ = value;
  }
  /**
   * Clears the field.
   */
  private void clearParent() {

    // Restores the default instance's value, which is the empty string set by the constructor, so
    // the field is left out on the wire afterwards.
    parent_ = getDefaultInstance().getParent();
  }
  /**
   * @param value The bytes for parent to set.
   */
  private void setParentBytes(ByteString value) {
    value.getClass();
    // Rejects bytes that are not valid UTF-8 before they are decoded, so parent_ holds only text
    // that round-trips through getParentBytes.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    parent_ = value.toStringUtf8();
  }

  public static final int INPUT_CONFIG_FIELD_NUMBER = 2;
  /**
   * Null means unset; hasInputConfig checks this, while getInputConfig hides it behind the default
   * instance.
   */
  private ImportProductSetsInputConfig inputConfig_;

  @Override
  public boolean hasInputConfig() {
    return inputConfig_ != null;
  }

  @Override
  public ImportProductSetsInputConfig getInputConfig() {
    return inputConfig_ == null
        ? ImportProductSetsInputConfig.getDefaultInstance()
        : inputConfig_;
  }

  private void setInputConfig(ImportProductSetsInputConfig value) {
    value.getClass();
    inputConfig_ = value;
  }

  private void setInputConfig(
      ImportProductSetsInputConfig.Builder builderForValue) {
    // Builds the value at call time, so later changes to builderForValue do not reach this
    // message.
    inputConfig_ = builderForValue.build();
  }

  @SuppressWarnings({"ReferenceEquality"})
  private void mergeInputConfig(ImportProductSetsInputConfig value) {
    // Merges field by field only when a real, non-default config is already present; otherwise the
    // incoming value replaces it as a whole. The reference comparison against the default instance
    // means an explicitly set default config is replaced rather than merged.
    if (inputConfig_ != null
        && inputConfig_ != ImportProductSetsInputConfig.getDefaultInstance()) {
      inputConfig_ =
          ImportProductSetsInputConfig.newBuilder(inputConfig_)
              .mergeFrom(value)
              .buildPartial();
    } else {
      inputConfig_ = value;
    }
  }

  private void clearInputConfig() {
    inputConfig_ = null;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // An empty parent and a null config are left out entirely, so a message with both unset writes
    // zero bytes; fields are written in field-number order.
    if (!parent_.isEmpty()) {
      output.writeString(1, getParent());
    }
    if (inputConfig_ != null) {
      output.writeMessage(2, getInputConfig());
    }
  }

  @Override
  public int getSerializedSize() {
    // A cached size of -1 means not yet computed. For parent "ab" and no config the total is 4:
    // one tag byte, one length byte and two data bytes.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!parent_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, getParent());
    }
    if (inputConfig_ != null) {
      size += CodedOutputStream.computeMessageSize(2, getInputConfig());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ImportProductSetsRequest parseFrom(
      ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ImportProductSetsRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ImportProductSetsRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ImportProductSetsRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ImportProductSetsRequest parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ImportProductSetsRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ImportProductSetsRequest parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static ImportProductSetsRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ImportProductSetsRequest parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ImportProductSetsRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Each builder starts from the shared empty instance; copyOnWrite in the setters makes its own
    // copy before the first change.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ImportProductSetsRequest prototype) {
    // Fields set in prototype overwrite the empty start, and its config is taken over as a whole
    // because the builder's own config is still null.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ImportProductSetsRequest, Builder>
      implements
      ImportProductSetsRequestOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * @return The parent.
     */
    @Override
    public String getParent() {
      return instance.getParent();
    }
    /**
     * @return The bytes for parent.
     */
    @Override
    public ByteString
        getParentBytes() {
      return instance.getParentBytes();
    }
    /**
     * @param value The parent to set.
     * @return This builder for chaining.
     */
    public Builder setParent(
        String value) {
      // Copying first keeps a message already returned by build from changing when this builder is
      // reused.
      copyOnWrite();
      instance.setParent(value);
      return this;
    }
    /**
     * Clears the field.
     * @return This builder for chaining.
     */
    public Builder clearParent() {
      copyOnWrite();
      instance.clearParent();
      return this;
    }
    /**
     * @param value The bytes for parent to set.
     * @return This builder for chaining.
     */
    public Builder setParentBytes(
        ByteString value) {
      copyOnWrite();
      instance.setParentBytes(value);
      return this;
    }


    @Override
    public boolean hasInputConfig() {
      return instance.hasInputConfig();
    }

    @Override
    public ImportProductSetsInputConfig getInputConfig() {
      return instance.getInputConfig();
    }

    public Builder setInputConfig(ImportProductSetsInputConfig value) {
      copyOnWrite();
      instance.setInputConfig(value);
      return this;
      }

    public Builder setInputConfig(
        ImportProductSetsInputConfig.Builder builderForValue) {
      copyOnWrite();
      instance.setInputConfig(builderForValue);
      return this;
    }

    public Builder mergeInputConfig(ImportProductSetsInputConfig value) {
      copyOnWrite();
      instance.mergeInputConfig(value);
      return this;
    }

    /**
     * Clearing sets the config to null, so hasInputConfig then returns false and getInputConfig
     * returns the default config.
     */
    public Builder clearInputConfig() {  copyOnWrite();
      instance.clearInputConfig();
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0,
      Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Gives the builder a fresh instance to change, separate from DEFAULT_INSTANCE.
        return new ImportProductSetsRequest();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ImportProductSetsRequest other = (ImportProductSetsRequest) arg1;
        // The visitor chooses between this instance's value and other's value, using non-emptiness
        // as the "has value" flag for each string.
        parent_ = visitor.visitString(!parent_.isEmpty(), parent_,
            !other.parent_.isEmpty(), other.parent_);
        inputConfig_ = visitor.visitMessage(inputConfig_, other.inputConfig_);
        if (visitor == MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Each tag packs field number and wire type: 10 is field 1 with wire type 2 (1 << 3 |
            // 2), 18 is field 2 with the same type, and 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // A repeated field 1 in the stream simply overwrites the earlier value, so the
                // last one wins.
                parent_ = input.readStringRequireUtf8();
                break;
              }
              case 18: {
                // An already present message is merged with the one read.
                ImportProductSetsInputConfig.Builder subBuilder = null;
                // Takes a builder of the current config before reading, so a second field 2 in the
                // stream is merged into the first instead of discarding it.
                if (inputConfig_ != null) {
                  subBuilder = inputConfig_.toBuilder();
                }
                inputConfig_ = input.readMessage(ImportProductSetsInputConfig.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(inputConfig_);
                  inputConfig_ = subBuilder.buildPartial();
                }
                break;
              }
              default: {
                // Unknown fields are skipped and dropped; skipField returns false on an end-group
                // tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors leave the loop as unchecked exceptions that carry the partly filled
          // message; the static parseFrom callers receive them from the library.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O failures are wrapped in the same way, so callers see one kind of parse
          // error.
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no return of its own and falls into this case once the loop ends, so
      // it returns DEFAULT_INSTANCE while the parsed fields stay in this instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ImportProductSetsRequest> parser = PARSER;
        // Double-checked locking: the volatile PARSER is read again inside the lock, so only one
        // parser is created even when threads race.
        if (parser == null) {
          synchronized (ImportProductSetsRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ImportProductSetsRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    default:
      throw new UnsupportedOperationException();
    }
  }


  private static final ImportProductSetsRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ImportProductSetsRequest();
    // Freezing the shared empty instance keeps getDefaultInstance, clearParent and the builders
    // from seeing changed values.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ImportProductSetsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ImportProductSetsRequest> PARSER;

  public static com.google.protobuf.Parser<ImportProductSetsRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
