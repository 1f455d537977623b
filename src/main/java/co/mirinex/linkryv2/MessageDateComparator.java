package co.mirinex.linkryv2;

import java.util.Comparator;
import java.util.Date;

import co.mirinex.model.ChatMessage;

/**
 * Orders messages by their time; unparsable times sort first.
 */
public final class MessageDateComparator implements Comparator {

    public MessageDateComparator(ChatActivity chatActivity) {

    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        ChatMessage leftObj = (ChatMessage) lhs;
        ChatMessage rightObj = (ChatMessage) rhs;
        Date left = ChatActivity.parseDate(leftObj.createdAt, "dd-M-yyyy HH:mm:ss");
        Date right = ChatActivity.parseDate(rightObj.createdAt, "dd-M-yyyy HH:mm:ss");

        if (left != null && right != null) {
            return left.compareTo(right);
        } else {
            // The side whose time fails to parse comes first; two such times count as equal.
            return (left == null ? 0 : 1) - (right == null ? 0 : 1);
        }

    }
}
