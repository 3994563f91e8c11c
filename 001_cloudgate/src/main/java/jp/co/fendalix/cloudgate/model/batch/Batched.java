/*
 * An abstract base for batch items that Jackson reads polymorphically. The JSON "type" property
 * picks BatchedGroup for GROUP and BatchedMember for MEMBER. The base also keeps the operation
 * reported through Batchable.
 */
package jp.co.fendalix.cloudgate.model.batch;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = BatchedGroup.class, name = "GROUP"),
    @JsonSubTypes.Type(value = BatchedMember.class, name = "MEMBER") })
public abstract class Batched implements Batchable, Serializable {
    private static final long serialVersionUID = -8592249998661144320L;

    // The constant names equal the JsonSubTypes names, so GROUP and MEMBER line up with the
    // subclasses chosen on reading.
    public enum Type {
        GROUP, MEMBER
    };

    private Type type;
    private BatchOperation operation;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public BatchOperation getOperation() {
        return operation;
    }

    public void setOperation(BatchOperation operation) {
        this.operation = operation;
    }

}
