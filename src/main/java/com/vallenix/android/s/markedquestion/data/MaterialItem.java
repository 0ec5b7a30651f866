/*
 * A material entry of the marked list; getType reports MATERIAL, and questionFlags holds how each
 * of its questions is marked.
 */
package com.vallenix.android.s.markedquestion.data;

/** A marked material: the marks of its questions. */
public class MaterialItem extends MarkedQuestionBaseItem {
    private QuestionFlag[] questionFlags;

    @Override
    public ItemType getType() {
        return ItemType.MATERIAL;
    }

    public QuestionFlag[] getQuestionFlags() {
        return questionFlags;
    }
}
