/*
 * Implements the menu endpoints declared by MenuCommonService. Storage and tree building are
 * delegated to MenuService, and each result is wrapped with BaseController's success or failure.
 * Save, update, enable, disable, delete and ancestor-path reset run only when the isAdmin()
 * expression in @PreAuthorize allows it, relying on method security enabled in
 * AispAuthWebSecurityConfig; the three tree queries carry no such check. Enable and disable load
 * the menu first and report a localized not-exist message for unknown ids.
 */
package com.jalnovia.aisquare.aisp.security.menu.controller;

import com.jalnovia.aisquare.aisp.common.basic.constants.RecordStatus;
import com.jalnovia.aisquare.aisp.common.basic.controller.BaseController;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.menu.dto.CheckedMenuQueryDto;
import com.jalnovia.aisquare.aisp.security.menu.dto.MenuQueryDto;
import com.jalnovia.aisquare.aisp.security.menu.entity.Menu;
import com.jalnovia.aisquare.aisp.security.menu.service.MenuCommonService;
import com.jalnovia.aisquare.aisp.security.menu.service.MenuService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RestController;

/**
 * 菜单
 */
@RestController
public class MenuController extends BaseController implements MenuCommonService {

    @Resource
    MenuService menuService;

    /**
     * 添加菜单
     */
    @PreAuthorize("@aps.isAdmin()")
    @Override
    public ResponseVo<Boolean> save(Menu menu) {
        return success(menuService.addMenu(menu));
    }

    /**
     * 更新菜单信息
     */
    @PreAuthorize("@aps.isAdmin()")
    @Override
    public ResponseVo<Boolean> update(Menu menu) {
        return success(menuService.updateMenu(menu));
    }

    /**
     * 启用菜单
     */
    @PreAuthorize("@aps.isAdmin()")
    @Override
    public ResponseVo<Boolean> enable(Long menuId) {
        // Read-modify-write: the loaded menu is sent back through updateMenu with only its status
        // changed, so its other fields keep their stored values.
        Menu menu = menuService.getById(menuId);
        if (menu == null) {
            // The id becomes the message argument; for example, id 42 fills the
            // common.object.not.exist template with "42".
            return failure(MessageUtils.message("common.object.not.exist", String.valueOf(menuId)));
        }
        menu.setStatus(RecordStatus.ENABLE);
        return success(menuService.updateMenu(menu));
    }

    /**
     * 禁用菜单
     */
    @PreAuthorize("@aps.isAdmin()")
    @Override
    public ResponseVo<Boolean> disable(Long menuId) {
        Menu menu = menuService.getById(menuId);
        if (menu == null) {
            return failure(MessageUtils.message("common.object.not.exist", String.valueOf(menuId)));
        }
        // Mirrors enable: the same lookup and not-found reply, but it sets DISABLED before the
        // full menu is saved again.
        menu.setStatus(RecordStatus.DISABLED);
        return success(menuService.updateMenu(menu));
    }

    /**
     * 菜单删除
     */
    @Override
    @PreAuthorize("@aps.isAdmin()")
    public ResponseVo<Boolean> deleteById(Long id) {
        // Unlike enable and disable, no lookup happens here; the Boolean from deleteMenuById is
        // returned as it is.
        return success(menuService.deleteMenuById(id));
    }

    /**
     * 选择树
     */
    @Override
    public ResponseVo<List<AuthMenu>> optionTree(MenuQueryDto queryDto) {
        return success(menuService.getOptionMenuTree(queryDto));
    }

    @Override
    public ResponseVo<List<AuthMenu>> tree(MenuQueryDto queryDto) {
        return success(menuService.getMenuTree(true));
    }

    @Override
    public ResponseVo<List<AuthMenu>> checkTree(CheckedMenuQueryDto queryDto) {
        // This tree is built from the menu id list carried in the query dto, rather than from a
        // flag as in tree().
        return success(menuService.getMenuTree(queryDto.getMenuIds()));
    }

    /**
     * 重置菜单的祖先路径
     */
    @PreAuthorize("@aps.isAdmin()")
    @Override
    public ResponseVo<String> reset() {
        // Returns an empty success once resetAncestorPath completes; any exception it throws
        // propagates out of this method instead of producing a failure response.
        menuService.resetAncestorPath();
        return success();
    }
}
