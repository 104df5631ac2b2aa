package service.documentpreview.office.and.awt;

/** 定义产生颜色的方式，带有透明度信息。 */
public interface Paint extends Transparency
{
}
