/*
 * Defines event payload types; RefreshSynchDataEvent carries a grade id and a term id as final
 * public fields set once at construction.
 */
package zgxt.business.member.synchron.maintab.presentation.event;

public class Event {
    //刷新同步数据
    public static class RefreshSynchDataEvent{
        public final String grade_id;
        public final String term_id;
        public RefreshSynchDataEvent(String grade_id, String term_id) {
            this.grade_id=grade_id;
            this.term_id=term_id;
        }
    }
}
