/*
 * Callback for a tap on a homework group's members section.
 */
package unnamed;

/**
 * Hears a tap on a group's members section.
 */
public interface HomeworkGroupMemberSectionViewDelegate {
    void onMembersClicked();
}
