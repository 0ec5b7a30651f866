package unnamed;

/** One cell of an answer card, as its item view (OrderNumberView) binds it by position. */
public class CardItem {
}
