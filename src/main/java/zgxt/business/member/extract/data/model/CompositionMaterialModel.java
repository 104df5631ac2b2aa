package zgxt.business.member.extract.data.model;

import java.io.Serializable;

/**
 * The composition-material block of the article list answer; nothing reads its fields.
 */
public class CompositionMaterialModel implements Serializable {
}
