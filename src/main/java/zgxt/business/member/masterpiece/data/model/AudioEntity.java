package zgxt.business.member.masterpiece.data.model;

public class AudioEntity {
}
